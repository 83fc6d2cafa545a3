/* Stand-in for the JS bridge library, which no registry serves: see DWebView. */
package wendu.dsbridge;

/**
 * Hands a bridge method's value back to the page's callback.
 */
public interface CompletionHandler<T> {
    /**
     * The library's CompletionHandler also declares complete() and setProgressData(T); this stub
     * has only complete(T), so a bridge method can neither finish without a value nor send
     * progress.
     */
    void complete(T retValue);
}
