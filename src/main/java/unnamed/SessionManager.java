/*
 * Reports sign-in state from the IUserService that ServiceLocator finds: the user counts as logged
 * in, and the session as valid, while the service holds a non-null token. refresh asks that
 * service to log in again and only logs whether it worked.
 */
package unnamed;

import com.xiang.yun.common.base.services.IUserService;

/**
 * The sign-in session, held by the sign-in service.
 */
public class SessionManager {
    public static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public IUserService userService() {
        return ServiceLocator.getService(IUserService.class);
    }

    public boolean isLoggedIn() {
        return userService().getToken() != null;
    }

    public boolean isValid() {
        return isLoggedIn();
    }

    /**
     * Both flags are passed in, but only loginByAdHead is called; its two callbacks just write to
     * the log.
     */
    public void refresh(boolean force, boolean silent) {
        userService().loginByAdHead(token -> Logger.logD(null, "session refreshed"),
                error -> Logger.logW(null, "session refresh failed: " + error.getMessage()));
    }
}
