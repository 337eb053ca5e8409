/*
 * Creates the single TasksManager on first request; the method is synchronized so callers on
 * several threads share one instance.
 */
package vstc.AKCXKJ.mk.data.source;

/**
 * Hands out the shared data managers.
 */
public class Injection {
    private static TasksManager tasksManager;

    public static synchronized TasksManager provideTasksManager() {
        if (tasksManager == null) {
            tasksManager = new TasksManager();
        }
        return tasksManager;
    }
}
