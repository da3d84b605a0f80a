// Stand-in for Firebase Storage's StorageTaskScheduler: getInstance() the scheduler, scheduleCommand()
// runs a command on its threads.
package com.google.firebase.storage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StorageTaskScheduler {

    private static final StorageTaskScheduler INSTANCE = new StorageTaskScheduler();

    private final ExecutorService commands = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "storage");
        thread.setDaemon(true);
        return thread;
    });

    public static StorageTaskScheduler getInstance() {
        return INSTANCE;
    }

    public void scheduleCommand(Runnable command) {
        commands.execute(command);
    }
}
