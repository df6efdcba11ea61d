/*
 * Holds two static executors: a fixed-size worker pool for per-pack I/O and a single-thread
 * executor for indexing, so index scans run one at a time and do not take worker threads away from
 * icon loads. Both create daemon threads with slightly lowered priority, so they do not keep the
 * JVM alive. Submissions made after shutdown are silently dropped.
 */
package com.valratix.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pools de threads estáticos para execução de tarefas de I/O em background,
 * indexação de packs, resolução de metadados JSON e carregamento de ícones PNG.
 * Separa a lógica assíncrona da thread de rendering do Minecraft.
 */
public final class ThreadPoolHelper {
    private static final int CPU_CORES = Math.max(2, Runtime.getRuntime().availableProcessors());
    /**
     * The worker count is clamped to between 2 and 6, for example 1 core gives 2, 4 gives 4 and 12
     * gives 6.
     */
    private static final int WORKER_THREADS = Math.min(6, CPU_CORES);

    /**
     * Core and max sizes are equal, so the thread count stays fixed. The unbounded queue holds
     * surplus tasks instead of rejecting them.
     */
    private static final ExecutorService ASYNC_EXECUTOR = new ThreadPoolExecutor(
        WORKER_THREADS,
        WORKER_THREADS,
        60L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(),
        new NamedThreadFactory("ValraTix-Worker")
    );

    private static final ExecutorService INDEXER_EXECUTOR = Executors.newSingleThreadExecutor(
        new NamedThreadFactory("ValraTix-Indexer")
    );

    private ThreadPoolHelper() {
    }

    public static ExecutorService getAsyncExecutor() {
        return ASYNC_EXECUTOR;
    }

    public static ExecutorService getIndexerExecutor() {
        return INDEXER_EXECUTOR;
    }

    /**
     * The Future returned by submit is discarded, so any exception a task throws is stored in it
     * and never reported.
     */
    public static void submitTask(Runnable task) {
        if (!ASYNC_EXECUTOR.isShutdown()) {
            ASYNC_EXECUTOR.submit(task);
        }
    }

    public static void submitIndexTask(Runnable task) {
        if (!INDEXER_EXECUTOR.isShutdown()) {
            INDEXER_EXECUTOR.submit(task);
        }
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public NamedThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names are the prefix plus a counter starting at 1 for each factory, for example
            // ValraTix-Worker-1.
            Thread t = new Thread(r, prefix + "-" + threadNumber.getAndIncrement());
            t.setDaemon(true);
            t.setPriority(Thread.NORM_PRIORITY - 1); // Ligeiramente inferior à prioridade normal
            return t;
        }
    }
}
