/*
 * Leaves the conference through the enclosing ConfHelperImpl's doLeaveConf when a dialog button is
 * clicked. onClick does not do the work itself. It packs the dialog, the button, the boxed index
 * and a JoinPoint into a ConfHelperImpl$15$AjcClosure1 and passes that to UiHook's
 * aroundJoinClickPoint. The JoinPoint is built from ajc$tjp_0, which the static initializer
 * prepares once.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings({"unchecked", "PMD"})
class ConfHelperImpl$15 implements ButtonParams.OnDialogButtonClick {

    // Set once by ajc$preClinit during class initialisation, so it is non-null before any onClick
    // builds a JoinPoint from it.
    private static JoinPoint.StaticPart ajc$tjp_0;

    final /* synthetic */ ConfHelperImpl outer;

    // handler.outer is the enclosing ConfHelperImpl; only dialog is used here.
    static final void onClick_aroundBody0(ConfHelperImpl$15 handler, Dialog dialog, Button button, int index, JoinPoint joinPoint) {

        /** 点击[离开会议] **/
        handler.outer.doLeaveConf(dialog);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ConfHelperImpl.java", ConfHelperImpl$15.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.interactor.ConfHelperImpl$15", "android.app.Dialog:android.widget.Button:int", "dialog:button:index", "", "void"), 1906);
    }

    ConfHelperImpl$15(ConfHelperImpl confHelperImpl) {
        this.outer = confHelperImpl;
    }

    static {
        ajc$preClinit();
    }


    @Override
    public void onClick(Dialog dialog, Button button, int index) {
        // The click is routed through the UI hook aspect, which runs onClick_aroundBody0
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{dialog, button, Conversions.intObject(index)});
            UiHook.aspectOf().aroundJoinClickPoint(new ConfHelperImpl$15$AjcClosure1(new Object[]{this, dialog, button, Conversions.intObject(index), makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect throws, checked or not, goes back to the caller unwrapped.
            throw rethrow$(throwable);
        }
    }

    // The unchecked cast to T lets any Throwable leave without being declared; nothing is ever
    // returned.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
