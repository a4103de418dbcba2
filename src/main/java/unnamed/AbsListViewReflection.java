/*
 * Looks up three non-public methods of AbsListView and AdapterView by name once, when the class
 * loads, and makes each accessible. It publishes them as static fields along with
 * REFLECTION_AVAILABLE, which is true only when all three lookups succeeded, so callers should
 * test it before invoking any Method field.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class AbsListViewReflection {
    public static final Method POSITION_SELECTOR_METHOD;
    public static final Method SET_SELECTED_POSITION_INT_METHOD;
    public static final Method SET_NEXT_SELECTED_POSITION_INT_METHOD;
    /**
     * A failed lookup leaves this false while methods found before the failure stay stored, so a
     * non-null Method alone does not mean the set is usable.
     */
    public static final boolean REFLECTION_AVAILABLE;
    
    static {
        boolean isReflectionAvailable = false;
        Method positionSelectorMethod = null;
        Method setSelectedPositionIntMethod = null;
        Method setNextSelectedPositionIntMethod = null;
        
        // Only NoSuchMethodException is caught; any other exception from getDeclaredMethod or
        // setAccessible escapes the static initializer and makes class loading fail.
        try {
            Class<?>[] positionSelectorParameters = {int.class, View.class, boolean.class,
                    float.class, float.class};
            positionSelectorMethod = AbsListView.class.getDeclaredMethod("positionSelector", positionSelectorParameters);
            positionSelectorMethod.setAccessible(true);
            
            Class<?>[] setSelectedPositionIntParameters = {int.class};
            setSelectedPositionIntMethod = AdapterView.class.getDeclaredMethod(
                    "setSelectedPositionInt", setSelectedPositionIntParameters
            );
            setSelectedPositionIntMethod.setAccessible(true);
            
            Class<?>[] setNextSelectedPositionIntParameters = {int.class};
            setNextSelectedPositionIntMethod = AdapterView.class.getDeclaredMethod(
                    "setNextSelectedPositionInt", setNextSelectedPositionIntParameters
            );
            setNextSelectedPositionIntMethod.setAccessible(true);
            
            isReflectionAvailable = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        
        // The finals are assigned from locals at the end because each static final may be set only
        // once, and the catch path must still give every one a value.
        REFLECTION_AVAILABLE = isReflectionAvailable;
        POSITION_SELECTOR_METHOD = positionSelectorMethod;
        SET_SELECTED_POSITION_INT_METHOD = setSelectedPositionIntMethod;
        SET_NEXT_SELECTED_POSITION_INT_METHOD = setNextSelectedPositionIntMethod;
    }
}
