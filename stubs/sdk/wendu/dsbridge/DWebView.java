/*
 * Small working replacement for the JS bridge library's DWebView (wendu.dsbridge), which no
 * registry serves. The page's script calls
 *     _dsbridge.call("namespace.method" or "method", JSON argument, name of its callback)
 * which runs the @JavascriptInterface method of that name on the object added under the
 * namespace, with the argument and, where the method takes one, a CompletionHandler whose
 * complete(value) calls the page's callback with the value. callHandler(name, args) calls
 * window.dsHandlers[name](args...) of the page, where the page has registered that handler.
 */
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    public static final String BRIDGE_NAME = "_dsbridge";
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** A null namespace is the default one, whose methods the page calls without a prefix. */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public void callHandler(String method, Object[] args) {
        String handler = "window.dsHandlers&&dsHandlers[" + JSONObject.quote(method) + "]";
        evaluateJavascript(handler + "&&" + handler + ".apply(null," + new JSONArray(Arrays.asList(args)) + ")", null);
    }

    /** The object that the page's script reaches as _dsbridge. */
    public class Bridge {
        @JavascriptInterface
        public String call(String method, String argument, final String callback) throws Exception {
            int dot = method.lastIndexOf('.');
            Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : method.substring(0, dot));
            if (target == null) {
                throw new NoSuchMethodException(method);
            }
            String name = method.substring(dot + 1);
            Object value = argument == null ? null : new JSONTokener(argument).nextValue();
            Object arg = JSONObject.NULL.equals(value) ? null : value;
            for (Method m : target.getClass().getMethods()) {
                if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                if (m.getParameterTypes().length == 2) {
                    m.invoke(target, arg, new CompletionHandler<Object>() {
                        @Override
                        public void complete(final Object retValue) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // The value reaches the page's callback as a quoted string
                                    // made by String.valueOf, so a number or a JSONObject arrives
                                    // as text; the library instead hands the value over as JSON
                                    // data, keeping its type.
                                    evaluateJavascript(callback + "(" + JSONObject.quote(String.valueOf(retValue)) + ")", null);
                                }
                            });
                        }
                    });
                    return null;
                }
                Object result = m.invoke(target, arg);
                return result == null ? null : result.toString();
            }
            throw new NoSuchMethodException(method);
        }
    }
}
