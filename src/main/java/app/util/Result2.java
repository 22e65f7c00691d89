/*
 * Defines three outcome states a task can report, with shared SUCCESS and IN_PROGRESS instances
 * and a Failure that carries its throwable.
 */
package app.util;

public interface Result2 {
    public static final State.Success SUCCESS = new State.Success();
    public static final State.InProgress IN_PROGRESS = new State.InProgress();

    public static abstract class State {

        public static final class Success extends State {
            public final String toString() {
                return "SUCCESS";
            }
        }

        public static final class InProgress extends State {
            public final String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Failure extends State {

            public final Throwable throwable;

            public Failure(Throwable th) {
                this.throwable = th;
            }

            public final String toString() {
                // A throwable with no message prints as FAILURE (null), since string concatenation
                // renders a null message as null.
                return "FAILURE (" + this.throwable.getMessage() + ")";
            }
        }
    }
}
