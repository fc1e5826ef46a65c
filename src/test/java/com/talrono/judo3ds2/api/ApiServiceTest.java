/*
 * Posts a fixed challenge body through ApiService.postChallenge to a MockWebServer acting as the
 * ACS. It then waits up to ten seconds for the asynchronous answer, which the callback hands over
 * through a blocking queue. The first test checks that a 200 and a 500 both come back as Success,
 * and that the request went out as a POST with the JOSE content type and the exact bytes. The
 * second test shuts its server down first and expects Failure.
 */
package com.talrono.judo3ds2.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The 3-D Secure challenge is posted to the ACS and every answer comes back. */
public class ApiServiceTest {
    /**
     * Carries answers from the callback's thread to the test. It has room for two because one test
     * makes two calls, and each answer is polled out before the next call is made.
     */
    private final BlockingQueue<ApiCallback> answers = new ArrayBlockingQueue<>(2);

    private ApiCallback post(String acsUrl) throws InterruptedException {
        new ApiService().postChallenge("the-creq".getBytes(), acsUrl, answer -> {
            answers.add(answer);
            // The callback is a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        // Gives null if no answer arrives within ten seconds, so the caller's cast and method call
        // then fail the test instead of leaving it hanging.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void challengeIsPostedAndEveryStatusIsASuccess() throws Exception {
        try (MockWebServer acs = new MockWebServer()) {
            acs.enqueue(new MockResponse().setBody("cres"));
            acs.enqueue(new MockResponse().setResponseCode(500));
            ApiCallback.Success ok = (ApiCallback.Success) post(acs.url("/challenge").toString());
            assertEquals("cres", ok.getResponse().body().string());
            ApiCallback.Success error = (ApiCallback.Success) post(acs.url("/challenge").toString());
            assertEquals(500, error.getResponse().code());
            // The body of the 500 answer is never read, so the response is closed here to release
            // it.
            error.getResponse().close();

            // Takes the first recorded request, the one answered with cres; both calls sent the
            // same body, so checking one of them is enough.
            RecordedRequest request = acs.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("application/jose;charset=UTF-8", request.getHeader("Content-Type"));
            assertArrayEquals("the-creq".getBytes(), request.getBody().readByteArray());
        }
    }

    @Test
    public void refusedConnectionIsAFailure() throws Exception {
        MockWebServer closed = new MockWebServer();
        closed.start();
        String url = closed.url("/challenge").toString();
        // Once the server is shut down, its port refuses connections, and that refusal must reach
        // the callback as a Failure.
        closed.shutdown();
        assertTrue(post(url) instanceof ApiCallback.Failure);
    }
}
