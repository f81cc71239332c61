package com.galnetia.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

class BatchExecutorTest {

	@Test
	void transformKeepsOrderAndDropsFailures() throws Exception {
		List<Integer> results = BatchExecutor.newInstance().transform(List.of(1, 2, 3, 4), x -> {
			if (x == 3) {
				throw new IllegalStateException("three");
			}
			sleep(50 - x * 10);
			return x * 10;
		});
		assertEquals(List.of(10, 20, 40), results);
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
		executor.sync();
	}

	@Test
	void syncTimesOut() {
		BatchExecutor executor = BatchExecutor.newInstance();
		executor.submit(() -> sleep(1000));
		assertThrows(TimeoutException.class, () -> executor.sync(50, TimeUnit.MILLISECONDS));
	}

	static Void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return null;
	}

}
