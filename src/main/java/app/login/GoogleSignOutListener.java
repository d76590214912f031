/*
 * Reports logout success (1) once the Google sign-out task completes, whether the task succeeded
 * or failed.
 */
package app.login;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class GoogleSignOutListener implements OnCompleteListener<Void> {
    final LoginManager owner;

    GoogleSignOutListener(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<Void> task) {
        owner.listener.onLoginResult(1);
    }
}
