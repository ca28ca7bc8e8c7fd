/*
 * Abstract shape of a server request: subclasses supply the payload, a key and a send that returns
 * a Page, and they share the app and pet state.
 */
package me.pou.app2.session;

import me.pou.app2.App;
import me.pou.app2.pet3.PetState;
import me.pou.app2.page.Page;

import org.json.JSONObject;

public abstract class BaseRequest {
    protected App app;
    protected PetState session;

    public BaseRequest(App app, PetState session) {
        this.app = app;
        this.session = session;
    }

    public abstract JSONObject buildPayload();

    public abstract Page send(int action, String type, JSONObject options, boolean skipLoading);

    public abstract String getKey();
}
