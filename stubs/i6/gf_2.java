// Stand-in for Firebase Auth's client: the accounts, kept in memory (address, password, verified),
// and a() runs a request against them. The task ends at once; its listeners hear of it on the main thread.
package i6;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.FirebaseUserImpl;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;

public class gf_2 {

    public static class NoAccountException extends Exception {
        NoAccountException(String message) {
            super(message);
        }
    }

    private final Map<String, FirebaseUserImpl> accounts = new HashMap<>();

    /**
     * Runs the request on the calling thread and returns a task that is already finished, unlike
     * Firebase Auth, whose requests go to its backend and finish later.
     */
    public Task a(ef_2 request) {
        TaskImpl<Object> task = new TaskImpl<>();
        Object result;
        try {
            synchronized (this) {
                result = request.run(this);
            }
        } catch (Exception e) {
            if (request.failureCallback != null) {
                request.failureCallback.failed(request.user, e);
            }
            task.setException(e);
            return task;
        }
        task.setResult(result);
        return task;
    }

    public synchronized FirebaseUserImpl signIn(String email, String password) throws Exception {
        FirebaseUserImpl account = find(email);
        if (!account.hasPassword(password)) {
            throw new Exception("The password is invalid.");
        }
        return account;
    }

    FirebaseUserImpl find(String email) throws NoAccountException {
        FirebaseUserImpl account = accounts.get(email.toLowerCase());
        if (account == null) {
            throw new NoAccountException("There is no user record corresponding to this identifier.");
        }
        return account;
    }

    FirebaseUserImpl create(FirebaseApp app, String email, String password) throws Exception {
        if (accounts.containsKey(email.toLowerCase())) {
            throw new Exception("The email address is already in use by another account.");
        }
        if (password.length() < 6) {
            throw new Exception("The password must be 6 characters long or more.");
        }
        FirebaseUserImpl account = new FirebaseUserImpl(app, email, password);
        accounts.put(email.toLowerCase(), account);
        return account;
    }

    void changeEmail(FirebaseUserImpl account, String email) throws Exception {
        if (accounts.get(account.getEmail().toLowerCase()) != account) {
            throw new NoAccountException("The user's account is gone.");
        }
        if (accounts.containsKey(email.toLowerCase())) {
            throw new Exception("The email address is already in use by another account.");
        }
        accounts.remove(account.getEmail().toLowerCase());
        account.info.email = email;
        account.info.emailVerified = false;
        accounts.put(email.toLowerCase(), account);
    }
}
