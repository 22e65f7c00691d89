/*
 * Captures an installer, a code and data so that installer.b.a(code, data) can run later on
 * whatever thread or executor receives this runnable.
 */
package app.task;

public final class ProfileInstallRunnable implements Runnable {
    public final androidx.profileinstaller.b_2 installer;
    public final int code;
    public final Object data;

    public ProfileInstallRunnable(androidx.profileinstaller.b_2 installer, int code, Object data) {
        this.installer = installer;
        this.code = code;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.installer.b.a(this.code, this.data);
    }
}
