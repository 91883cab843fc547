/* Stand-in for com.google.android.gms.tasks.RuntimeExecutionException (Play services Tasks): what
 * Task.getResult() throws for a failed task, with the failure as its cause. */
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
