// Stand-in for androidx.work's OneTimeWorkRequest.
package androidx.work;

public class OneTimeWorkRequest {
    final Class<? extends Worker> workerClass;
    private OneTimeWorkRequest(Class<? extends Worker> workerClass) { this.workerClass = workerClass; }

    public static class Builder {
        private final Class<? extends Worker> workerClass;
        /**
         * Accepts only Worker subclasses; androidx.work takes any ListenableWorker class.
         */
        public Builder(Class<? extends Worker> workerClass) { this.workerClass = workerClass; }
        public OneTimeWorkRequest build() { return new OneTimeWorkRequest(workerClass); }
    }
}
