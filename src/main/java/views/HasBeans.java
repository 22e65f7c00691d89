package views;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.OnViewChangedListener;

/**
 * A generated fragment that binds its views when they change and keeps its beans by class.
 */
public interface HasBeans extends OnViewChangedListener, BeanHolder {
}
