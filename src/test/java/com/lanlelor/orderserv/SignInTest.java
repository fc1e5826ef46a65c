/*
 * Drives Facebook and Google sign-in, from the page's bridge calls to the form post that
 * MainActivity sends to the site. For Facebook, the test calls the activity's login callback
 * itself with a built token, and the profile fetch goes over https to a MockWebServer through a
 * JVM-wide URL handler. For Google, the test returns a prepared account intent as the sign-in
 * activity's result. Both successful paths must post the same form-encoded fields, ending with the
 * return path the page passed in.
 */
package com.lanlelor.orderserv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.lanlelor.orderserv.util.WebAppInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Facebook and Google sign-in: the services' answers are played by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestApp.Posts.class)
public class SignInTest {
    /**
     * The body that both successful sign-ins post: spaces become plus signs, @ and / are
     * percent-encoded, and returnUrl echoes the path given to the bridge.
     */
    private static final String BODY = "token=the+token&id=u-1&email=ana%40mail.example&firstName=Ana&lastName=Ruiz&returnUrl=%2Fcuenta";

    static {
        // Facebook's Graph API is played by a local server: graph.* requests go to the port in graph.port
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                // Only graph hosts are rerouted, and only while graph.port is set; any other
                // request fails as if offline.
                if (!url.getHost().startsWith("graph.") || Integer.getInteger("graph.port") == null)
                    throw new IOException("No network here: " + url);
                // getFile keeps both path and query, so the dispatcher still sees the fields
                // parameter.
                URLConnection connection = new URL("http", "127.0.0.1", Integer.getInteger("graph.port"), url.getFile()).openConnection();
                // Android's connection lets the SDK open the (empty) body of a GET; the JVM's needs this
                connection.setDoOutput(true);
                return connection;
            }
        });
    }

    private final MockWebServer graph = new MockWebServer();
    private MainActivity activity;
    private WebAppInterface page;

    @Before
    public void start() throws IOException {
        graph.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Answers only the profile request, /me with a fields parameter; every other Graph
                // call gets 404.
                return request.getPath().contains("/me?") && request.getPath().contains("fields=")
                        ? new MockResponse().setBody("{\"id\":\"u-1\",\"email\":\"ana@mail.example\",\"first_name\":\"Ana\",\"last_name\":\"Ruiz\"}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        graph.start();
        // The handler reads this property on every connection, so clearing it cuts the Graph link
        // for the rest of the test.
        System.setProperty("graph.port", String.valueOf(graph.getPort()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        activity = TestApp.start();
        page = TestApp.page(activity);
    }

    @After
    public void stop() throws IOException {
        System.clearProperty("graph.port");
        graph.shutdown();
    }

    private void facebookAnswers() throws InterruptedException {
        page.signInWithFB("/cuenta");
        assertEquals(FacebookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The token's user id and permissions match the profile the server returns, and its token
        // string becomes the token field.
        AccessToken token = new AccessToken("the token", "0000000000", "u-1", Set.of("email", "public_profile"), null, null, null, null, null, null);
        // Calls the activity's success callback directly, as the Facebook flow would after login.
        activity.onSuccess(new LoginResult(token, Set.of("email", "public_profile"), Set.of()));
        // The profile request completes asynchronously, so the test idles until a post has been
        // recorded, for at most 10 s.
        TestApp.idleUntil(() -> TestApp.posts(activity).url != null);
    }

    @Test
    public void facebookProfileIsPostedToTheSite() throws Exception {
        facebookAnswers();
        assertEquals("https://www.orders.example/api/appsociallogin/facebooklogin", TestApp.posts(activity).url);
        assertEquals(BODY, TestApp.posts(activity).body);
    }

    @Test
    public void withoutAProfileTheTokenIsPostedAlone() throws Exception {
        // With the property cleared the profile request fails. The post still carries the token
        // and the return path, with empty profile fields.
        System.clearProperty("graph.port");
        facebookAnswers();
        assertEquals("token=the+token&id=&email=&firstName=&lastName=&returnUrl=%2Fcuenta", TestApp.posts(activity).body);
        activity.onCancel();
    }

    private void googleAnswers(Intent result) throws InterruptedException {
        page.signInWithGoogle("/cuenta");
        ShadowActivity screen = shadowOf(activity);
        // The sign-in intent is started only after work queued on the main looper has run, so the
        // test waits for it.
        TestApp.idleUntil(() -> screen.peekNextStartedActivityForResult() != null);
        Intent signIn = screen.getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        screen.receiveResult(signIn, Activity.RESULT_OK, result);
        // Runs the main-thread work queued by the result, so that the post exists before it is
        // checked.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void googleAccountIsPostedToTheSite() throws Exception {
        // The account's id, token, email and names match the Facebook profile, so the same BODY is
        // expected.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"u-1\",\"tokenId\":\"the token\",\"email\":\"ana@mail.example\","
                + "\"givenName\":\"Ana\",\"familyName\":\"Ruiz\",\"expirationTime\":\"0\",\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
        googleAnswers(new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        assertEquals("https://www.orders.example/api/appsociallogin/googlelogin", TestApp.posts(activity).url);
        assertEquals(BODY, TestApp.posts(activity).body);
    }

    @Test
    public void failedGoogleSignInPostsNothing() throws Exception {
        googleAnswers(new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));
        assertNull(TestApp.posts(activity).url);
    }
}
