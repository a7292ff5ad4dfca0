/*
 * A single-method callback that receives an untyped result.
 */
package app.ui.web;

public interface ResultCallback{

    void call(Object result);
}
