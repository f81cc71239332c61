/*
 * Runs groups of tasks on one process-wide thread pool and collects their results in submission
 * order. The pool is built once at class load from system properties read through getFromSystem,
 * and every instance from newInstance shares it. transform wraps each input in a Callable for
 * invokeAll, which runs a lone task on the calling thread or submits several and waits in get.
 * submit instead queues single tasks and records their futures so that sync can later wait on all
 * of them through the same get. The limit set by withTimeout covers both paths.
 */
package com.galnetia.media;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BatchExecutor {

  private static final Logger LOGGER = LoggerFactory.getLogger(BatchExecutor.class);
  /**
   * Pool sizing read once at class load: core threads, maximum threads and queue capacity.
   */
  private static final int MIN_THREADS;
  private static final int MAX_THREADS;
  private static final int MAX_TASKS;
  private static final ListeningExecutorService DEFAULT_THREADS;

  /**
   * Returns def when the property is unset or reading it throws, for example a SecurityException
   * under a security manager; the failure is logged, not propagated. A null key throws
   * NullPointerException and an empty key IllegalArgumentException.
   */
  public static String getFromSystem(final String key, String def) {
    if (key == null) {
      throw new NullPointerException("key");
    }
    if (key.isEmpty()) {
      throw new IllegalArgumentException("key must not be empty.");
    }
    String value = null;
    try {
      if (System.getSecurityManager() == null) {
        value = System.getProperty(key);
      } else {
        value = AccessController.doPrivileged(new PrivilegedAction<String>() {
          @Override
          public String run() {
            return System.getProperty(key);
          }
        });
      }
    } catch (Exception e) {
      LOGGER.warn("Unable to retrieve a system property '{}'; default values will be used.", key, e);
    }

    if (value == null) {
      return def;
    } else {
      return value;
    }
  }


  static {
    String maxThreads = getFromSystem("batch.executor.maxThreads", "256");
    MAX_THREADS = Integer.parseInt(maxThreads);
    LOGGER.info("-Dbatch.executor.maxThreads={} used", maxThreads);

    String minThreads = getFromSystem("batch.executor.minThreads", "16");
    MIN_THREADS = Integer.parseInt(minThreads);
    LOGGER.info("-Dbatch.executor.minThreads={} used", minThreads);

    // The queue default scales with the core size: with the default 16 core threads it is 16 * 16
    // = 256.
    String maxTasks = getFromSystem("batch.executor.maxTasks", String.valueOf(MIN_THREADS * 16));
    MAX_TASKS = Integer.parseInt(maxTasks);
    LOGGER.info("-Dbatch.executor.maxTasks={} used", maxTasks);

    // With a bounded ArrayBlockingQueue the pool adds threads beyond the core size only once the
    // queue is full, and under the default abort policy a submit is rejected when both the queue
    // and the maximum thread count are used up. Extra idle threads exit after 180 seconds, and
    // daemon threads do not keep the JVM running.
    DEFAULT_THREADS = MoreExecutors
        .listeningDecorator(new ThreadPoolExecutor(MIN_THREADS,
            Math.max(MIN_THREADS, MAX_THREADS), 180, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(MAX_TASKS), new ThreadFactoryBuilder()
                .setDaemon(true).setNameFormat("batch-executor-thread-%d").build()));
  }

  public static BatchExecutor newInstance() {
    return new BatchExecutor(DEFAULT_THREADS);
  }


  /**
   * Milliseconds for transform and sync(); -1, or any value not above zero, means waiting without
   * limit.
   */
  private long timeout = -1l;
  private final ListeningExecutorService threads;
  /**
   * Every future from submit is appended here and sync waits on the whole list, so futures already
   * waited on by an earlier sync are waited on again.
   */
  private List<Future<? extends Object>> futures = new ArrayList<>();

  private BatchExecutor(ListeningExecutorService threads) {
    this.threads = threads;
  }

  /**
   * Returns this for chaining; converting to milliseconds truncates, so a limit under one
   * millisecond becomes 0, which means no limit.
   */
  public BatchExecutor withTimeout(long timeout, TimeUnit unit) {
    this.timeout = unit.toMillis(timeout);
    return this;
  }

  /**
   * Returns one result per input, in input order, with a null entry for a task that failed.
   */
  public <T, R> List<R> transform(List<T> factors, Function<T, R> func) throws TimeoutException {
    // Each input is captured in its own Callable, so func runs only when invokeAll calls or
    // submits the task.
    List<Callable<R>> tasks = factors.stream().map(new Function<T, Callable<R>>() {
      @Override
      public Callable<R> apply(T t) {
        return new Callable<R>() {
          @Override
          public R call() throws Exception {
            return func.apply(t);
          }
        };
      }
    }).collect(Collectors.toList());
    return invokeAll(tasks);
  }

  private <T> List<T> invokeAll(List<Callable<T>> tasks) throws TimeoutException {
    switch (tasks.size()) {
      case 0:
        return Collections.emptyList();
      // A single task runs on the calling thread with no timeout; its failure is logged and
      // becomes a null entry, as on the pooled path.
      case 1:
        try {
          return Arrays.asList(tasks.get(0).call());
        } catch (Exception e) {
          LOGGER.error("Fail execute task", e);
          return Arrays.asList((T) null);
        }
      default:
        try {
          // Each task is submitted at once, so get bounds the whole batch by the timeout.
          List<Future<T>> futures = tasks.stream().<Future<T>>map(threads::submit).collect(Collectors.toList());
          return get(futures, timeout);
        } catch (InterruptedException e) {
          // Interruption while waiting surfaces as an unchecked IllegalArgumentException carrying
          // the cause.
          throw new IllegalArgumentException("threads intterrupted", e);
        }
    }
  }

  /**
   * The callback gets (throwable, null) on failure or (null, result) on success; its return value
   * is ignored, and a null callback leaves only the logging added by submit(task).
   */
  public <T> ListenableFuture<T> submit(final Callable<T> task, final BiFunction<Throwable, T, Void> callback) {
    ListenableFuture<T> future = submit(task);
    if (null != callback)  {
      Futures.addCallback(future, new FutureCallback<T>() {
        @Override
        public void onFailure(Throwable t) {
          callback.apply(t, null);
        }
        @Override
        public void onSuccess(T result) {
          callback.apply(null, result);
        }
      });
    }
    return future;
  }
  
  public <T> ListenableFuture<T> submit(Callable<T> task) {
    ListenableFuture<T> future = threads.submit(task);
    futures.add(future);

    // The clock starts at submission, so the logged cost includes any time the task waited in the
    // pool's queue.
    final long startAt = System.currentTimeMillis();
    Futures.addCallback(future, new FutureCallback<T>() {

      @Override
      public void onFailure(Throwable t) {
        LOGGER.error("Fail run task for {}", t);
      }

      @Override
      public void onSuccess(T result) {
        LOGGER.debug("Task  cost {}ms return {}", System.currentTimeMillis() - startAt, result);
      }
    });
    return future;
  }

  public void sync() throws TimeoutException {
    sync0(timeout);
  }

  public void sync(long timeout, TimeUnit unit) throws TimeoutException {
    sync0(unit.toMillis(timeout));
  }

  private void sync0(long timeout) throws TimeoutException {
    try {
      get(futures.stream().map(x -> (Future<Object>) x).collect(Collectors.toList()), timeout);
    } catch (InterruptedException e) {
      throw new IllegalArgumentException("threads intterrupted", e);
    }
  }

  /**
   * Waits on each future in order against one shared deadline measured from startAt. A
   * TimeoutException is thrown only when a positive budget is spent (zero or less left) and the
   * next future is not done yet; a future that is already done is still collected. A failed task
   * leaves a null entry.
   */
  private <T> List<T> get(List<Future<T>> futures, long maxTimeout)
      throws InterruptedException, TimeoutException {
    final long startAt = System.currentTimeMillis();

    List<T> results = new ArrayList<>(futures.size());
    for (Future<T> f : futures) {
      T result = null;
      try {
        // Cost is measured from the start of the whole wait, so budgets shrink along the list:
        // with 1000ms and a first future taking 700ms, the second gets at most 300ms before f.get
        // throws TimeoutException.
        long cost = System.currentTimeMillis() - startAt;
        long timeout = maxTimeout - cost;
        if (maxTimeout > 0 && timeout <= 0 && !f.isDone()) {
          throw new TimeoutException("timeout after execute " + cost + "ms");
        }

        // When no limit is set, or the budget is spent but the future is already done, a plain get
        // is used.
        result = timeout > 0 ? f.get(timeout, TimeUnit.MILLISECONDS) : f.get();
      } catch (ExecutionException e) {
        // A TimeoutException from either check propagates and drops the results gathered so far.
        LOGGER.error("Fail execute task", e.getCause());
      }
      results.add(result);
    }
    return results;
  }

}
