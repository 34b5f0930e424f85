package appcontext;

import android.content.Context;

/**
 * The application's context, kept for code that runs outside a component.
 */
public final class AppContext {
    public final Context context;

    public AppContext(Context context) {
        this.context = context;
    }
}
