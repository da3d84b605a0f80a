// Stand-in for Firebase Storage's task scheduler (a: the scheduler; a() runs a command on its threads).
package ua;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class v_2 {

    public static final v_2 a = new v_2();

    private final ExecutorService commands = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "storage");
        thread.setDaemon(true);
        return thread;
    });

    public void a(Runnable command) {
        commands.execute(command);
    }
}
