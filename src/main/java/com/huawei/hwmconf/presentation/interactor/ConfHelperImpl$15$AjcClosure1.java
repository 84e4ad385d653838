/*
 * AspectJ around-closure of ConfHelperImpl$15.onClick: runs the click's body with the state that
 * onClick packed (the handler, the dialog, the button, the boxed index and the join point).
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Dialog;
import android.widget.Button;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfHelperImpl$15$AjcClosure1 extends AroundClosure {
    public ConfHelperImpl$15$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ConfHelperImpl$15.onClick_aroundBody0((ConfHelperImpl$15) state[0], (Dialog) state[1], (Button) state[2],
                Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
