/*
 * Builds "javascript:" URLs that a WebView can load to act on a video site's fullscreen control.
 * resolveFullscreenButton picks a CSS class name by substring match on the page URL.
 * buildInjectScript attaches a touchend listener to the first element of that class and hides
 * another element. buildTouchDispatchScript fires a synthetic touchend on that first element,
 * falling back to the first site's class.
 */
package com.video.lizhi.future.video.activity;

import com.aldano.library.log.Logger;

/**
 * 全屏脚本注入器
 * 作用：根据不同视频网站，生成需要注入到WebView页面中的全屏JS脚本。
 */
public class FullscreenScriptInjector {

    /**
     * Unmatched URLs get only the bare "javascript:" prefix, which is an empty script.
     */
    public String buildInjectScript(String url) {
        String hit = resolveFullscreenButton(url);
        Logger.d("拿到方法注入" + hit);
        if (hit != null) {
            StringBuilder js = new StringBuilder();

            js.append("var eles = document.getElementsByClassName('").append(hit).append("'); ");
            js.append("var ele = eles[0];");
            // 以touchend为例添加事件
            js.append("ele.addEventListener('touchend',function(){console.log();});");
            String s = js.toString();
            return "javascript:" + s+  "var eles1 = document.getElementsByClassName('lbzDaoliu');eles1[0].setAttribute('style','display:none;');var eles2=console.isLogde();";
        }

        return "javascript:";
    }

    /**
     * 网页中全屏按钮(指控件的类名)，未匹配时返回null
     */
    public String resolveFullscreenButton(String url) {
        // Checks run in this order and the first hit wins, so a URL holding both "youku" and "qq"
        // gets "x-zoomin"; a match anywhere in the URL counts, and a null url throws
        // NullPointerException.
        if (url.contains("letv") || url.contains(".le.")) {
            return "hv_ico_screen";
        }
        if (url.contains("youku")) {
            return "x-zoomin";
        }
        if (url.contains("bilibili")) {
            return "icon-widescreen";
        }
        if (url.contains("qq")) {
            return "tvp_fullscreen_button";
        }
        return null;
    }


    // 模拟点击全屏按钮的js
    public String buildTouchDispatchScript(String url) {
        String hit = resolveFullscreenButton(url);
        // Unlike buildInjectScript, an unknown site still gets a script, aimed at the first
        // branch's class.
        if (hit == null) {
            hit = "hv_ico_screen";
        }
        return "javascript:  function dispatch(el, type){        try{            var evt = document.createEvent('Event');            evt.initEvent(type,true,true);            el.dispatchEvent(evt);        }catch(e){alert(e)};    } var eles1 = document.getElementsByClassName('" + hit + "');dispatch(eles1[0],'touchend');";
    }

}
