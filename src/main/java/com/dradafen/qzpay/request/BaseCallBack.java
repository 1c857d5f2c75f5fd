/*
 * Turns a string HTTP response into a typed result. onSuccess parses the JSON envelope and reads
 * status and out_txt. On status 1 it converts the data field using whichever class or type the
 * constructor supplied; any other status goes to onOtherErr. Subclasses implement the two abstract
 * hooks, while the error, cancel and finish callbacks do nothing here.
 */
package com.dradafen.qzpay.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

import org.xutils.common.Callback;

public abstract class BaseCallBack<T>
  extends StringCallBack
{
  private Class<T> clazz;
  private Type type;
  
  public BaseCallBack(Type type)
  {
    this.type = type;
  }
  
  public BaseCallBack(Class<T> clazz)
  {
    this.clazz = clazz;
  }
  
  public void onError(Throwable ex, boolean isOnCallback) {}
  
  public void onCancelled(Callback.CancelledException cex) {}
  
  public void onSuccess(String result)
  {
    JSONObject json = JSON.parseObject(result);
    int status = json.getIntValue("status");
    String out = json.getString("out_txt");
    switch (status)
    {
    case 1: 
      String data = json.getString("data");
      // The class takes priority over the type; if neither is set, status 1 triggers no callback.
      if (this.clazz != null) {
        // A String target skips parsing, so the raw data text is passed on unchanged.
        if (this.clazz == String.class) {
          onSuccessed((T) data, out);
        } else {
          onSuccessed(JSON.parseObject(data, this.clazz), out);
        }
      } else if (this.type != null) {
        onSuccessed(JSON.parseObject(data, this.type), out);
      }
      break;
    default:
      onOtherErr(out);
      break;
    }
  }
  
  protected abstract void onSuccessed(T result, String out);
  
  public void onFinished() {}
  
  protected abstract void onOtherErr(String out);
}
