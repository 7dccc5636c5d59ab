// Stand-in for ShareSDK (cn.sharesdk, published only in MobTech's own repository): only the members this app calls.
// Sign-in answers with the account this machine names in system properties: stub.signin.openid (required),
// stub.signin.nickname, stub.signin.gender, stub.signin.icon, stub.signin.province, stub.signin.country,
// stub.signin.city and stub.signin.unionid. With no openid set, sign-in fails as it does when the WeChat app is not
// there. Results reach the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    // Action codes of the real SDK.
    static final int ACTION_AUTHORIZING = 1;
    static final int ACTION_USER_INFOR = 8;

    private static final String[] PROFILE_KEYS = {
            "openid", "nickname", "gender", "icon", "province", "country", "city", "unionid"
    };

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.get("openid") != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING, listener);
    }

    public void showUser(String account) {
        signIn(ACTION_USER_INFOR, listener);
    }

    private void signIn(final int action, final PlatformActionListener target) {
        final String openid = property("stub.signin.openid");
        if (openid == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onError(Platform.this, action,
                                new IllegalStateException("no sign-in account set (stub.signin.openid)"));
                    }
                }
            });
            return;
        }
        db.clear();
        final HashMap<String, Object> res = new HashMap<>();
        for (String key : PROFILE_KEYS) {
            String value = property("stub.signin." + key);
            db.put(key, value);
            if (action == ACTION_USER_INFOR && value != null) {
                res.put(key, value);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String property(String name) {
        String value = System.getProperty(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
