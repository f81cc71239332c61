/*
 * Tests that BatchExecutor keeps input order in transform, hands results or errors to submit
 * callbacks, and bounds waits with timeouts.
 */
package com.galnetia.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

class BatchExecutorTest {

	@Test
	void transformKeepsOrderAndANullForEachFailure() throws Exception {
		List<Integer> results = BatchExecutor.newInstance().transform(List.of(1, 2, 3, 4), x -> {
			if (x == 3) {
				throw new IllegalStateException("three");
			}
			// Sleeps of 40, 30 and 10 ms make later items finish first, yet results keep input
			// order and the failing item leaves a null.
			sleep(50 - x * 10);
			return x * 10;
		});
		assertEquals(Arrays.asList(10, 20, null, 40), results);
	}

	@Test
	void submitHandsTheResultOrTheErrorToTheCallback() throws Exception {
		CompletableFuture<String> seen = new CompletableFuture<>();
		BatchExecutor executor = BatchExecutor.newInstance();
		executor.submit(() -> "done", (error, result) -> {
			seen.complete(error + "/" + result);
			return null;
		});
		assertEquals("null/done", seen.get(5, TimeUnit.SECONDS));

		CompletableFuture<String> failed = new CompletableFuture<>();
		executor.submit(() -> {
			throw new IllegalStateException("boom");
		}, (error, result) -> {
			failed.complete(error.getMessage() + "/" + result);
			return null;
		});
		assertEquals("boom/null", failed.get(5, TimeUnit.SECONDS));
		// Waits for both submitted tasks to finish.
		executor.sync();
	}

	@Test
	void timeoutsBoundTheWait() {
		BatchExecutor executor = BatchExecutor.newInstance();
		executor.submit(() -> sleep(1000));
		// The task still sleeps for 1000 ms, so a 50 ms sync must time out.
		assertThrows(TimeoutException.class, () -> executor.sync(50, TimeUnit.MILLISECONDS));

		long startAt = System.currentTimeMillis();
		assertThrows(TimeoutException.class, () -> BatchExecutor.newInstance().withTimeout(200, TimeUnit.MILLISECONDS)
				.transform(List.of(1, 2, 3), x -> sleep(1000)));
		// The 200 ms timeout ends transform long before the 1000 ms tasks would finish.
		assertTrue(System.currentTimeMillis() - startAt < 800);
	}

	/**
	 * Returns Void so that it can serve as the value of a task or function.
	 */
	static Void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return null;
	}

}
