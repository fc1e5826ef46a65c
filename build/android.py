#!/usr/bin/env python3
"""The Android build steps that Maven lacks, run by the pom before compiling.

Unpacks the AARs that Maven copied to target/aar (their classes into target/classes, test AARs
into target/test-classes), rewrites their resources into the form that Debian's aapt v1 reads,
links everything into target/resources.ap_, writes R for the app, the payment kit and each
library, and the test config from which Robolectric loads the manifest and resources.
"""
import glob
import io
import os
import re
import subprocess
import zipfile

T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# The first commit holds these R classes; no R is generated for them.
OWN_R = {'com.talrono.judo3ds2', 'com.google.android.play.corecommon'}
GEN = T + '/generated-sources/r'
MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def fix(text, macros):
    """Rewrites what aapt v1 (API 29) can't read."""
    text = MACRO.sub('', text)
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    return re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)


def main():
    aars = sorted(glob.glob(T + '/aar*/*.aar'))
    libraries, res_files, macros = [], {}, {}
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            out = T + ('/test-classes' if '/aar-test/' in aar else '/classes')
            for name in z.namelist():
                if name == 'classes.jar' or name.startswith('libs/') and name.endswith('.jar'):
                    zipfile.ZipFile(io.BytesIO(z.read(name))).extractall(out)
            package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            if 'R.txt' in z.namelist() and z.read('R.txt').strip() and package not in OWN_R:
                libraries.append((package, z.read('R.txt').decode()))
            if out.endswith('/classes'):
                for name in z.namelist():
                    version = re.search(r'-v(\d+)', name.split('/')[1]) if name.count('/') > 1 else None
                    if name.startswith('res/') and not name.endswith('/') and not (version and int(version.group(1)) >= 30):
                        data = z.read(name)
                        if name.endswith('.xml'):
                            data = data.decode()
                            macros.update(MACRO.findall(data))
                        res_files[T + '/res/' + os.path.basename(aar)[:-4] + '/' + name] = data
    ids = set()
    for path, data in res_files.items():
        if isinstance(data, str):
            data = fix(data, macros)
            ids.update(re.findall(r'@\+?id/([\w.]+)', data))
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w' if isinstance(data, str) else 'wb') as f:
            f.write(data)
    for path in glob.glob('src/main/res/*/*.xml'):
        ids.update(re.findall(r'@\+?id/([\w.]+)', open(path).read()))
    os.makedirs(T + '/res/ids/res/values', exist_ok=True)
    with open(T + '/res/ids/res/values/ids.xml', 'w') as f:
        f.write('<resources>%s</resources>' % ''.join('<item type="id" name="%s"/>' % i for i in sorted(ids)))

    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '-S', 'src/main/res']
    for res in sorted(glob.glob(T + '/res/*/res')):
        command += ['-S', res]
    os.makedirs(GEN, exist_ok=True)
    command += ['-A', 'src/main/assets', '-J', GEN, '--extra-packages', 'com.talrono.judokit.android',
                '--output-text-symbols', T, '-F', T + '/resources.ap_']
    subprocess.run(command, check=True)

    symbols = {}
    for line in open(T + '/R.txt'):
        kind, type_, name, value = line.rstrip('\n').split(' ', 3)
        symbols[type_, name] = (kind, value)
    for package, text in libraries:
        classes = {}
        for line in text.splitlines():
            kind, type_, name, value = line.split(' ', 3)
            if (type_, name) not in symbols and type_ == 'styleable' and kind == 'int':
                # An API 30+ attribute left out above reads as the library's own attribute.
                name, alias = name.replace('_android_', '_'), name
                if (type_, name) in symbols:
                    classes.setdefault(type_, []).append((alias, symbols[type_, name]))
                continue
            if (type_, name) in symbols:
                classes.setdefault(type_, []).append((name, symbols[type_, name]))
        body = ''.join('  public static final class %s {\n%s  }\n' % (type_, ''.join(
            '    public static %s %s = %s;\n' % (kind, name, value.replace('{', 'new int[]{') if kind == 'int[]' else value)
            for name, (kind, value) in fields)) for type_, fields in classes.items())
        folder = GEN + '/' + package.replace('.', '/')
        os.makedirs(folder, exist_ok=True)
        with open(folder + '/R.java', 'w') as f:
            f.write('package %s;\n\npublic final class R {\n%s}\n' % (package, body))

    os.makedirs(T + '/test-classes/com/android/tools', exist_ok=True)
    with open(T + '/test-classes/com/android/tools/test_config.properties', 'w') as f:
        f.write('android_merged_manifest=%s/src/main/AndroidManifest.xml\n' % os.getcwd())
        f.write('android_resource_apk=%s/%s/resources.ap_\n' % (os.getcwd(), T))
        f.write('android_custom_package=com.lanlelor.orderserv\n')


if __name__ == '__main__':
    main()
