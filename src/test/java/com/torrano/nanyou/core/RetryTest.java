package com.torrano.nanyou.core;

import static org.junit.Assert.assertEquals;

import com.torrano.nanyou.module.http.exception.RetryWithDelay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

/** The lists and the IM user lookups try a failed request once more after a pause, then give up. */
@RunWith(RobolectricTestRunner.class)
public class RetryTest {

    private static Flowable<String> failing(AtomicInteger tries, int failures) {
        return Flowable.defer(() -> tries.incrementAndGet() <= failures
                ? Flowable.<String>error(new IOException("try " + tries.get())) : Flowable.just("ok"));
    }

    @Test
    public void oneFailureIsRetriedAndASecondOneIsPassedOn() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        TestSubscriber<String> once = failing(tries, 1).retryWhen(new RetryWithDelay(1, 50)).test();
        once.await();
        once.assertResult("ok");
        assertEquals(2, tries.get());

        AtomicInteger more = new AtomicInteger();
        TestSubscriber<String> twice = failing(more, 2).retryWhen(new RetryWithDelay(1, 50)).test();
        twice.await();
        twice.assertNoValues();
        assertEquals("try 2", twice.errors().get(0).getMessage());
        assertEquals(2, more.get());
    }
}
