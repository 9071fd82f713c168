package task;

/** Base of the background tasks; task.loader.Loader is one. */
public abstract class Task
{
}
