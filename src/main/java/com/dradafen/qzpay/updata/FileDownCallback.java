/*
 * Callbacks a file download reports to: start, progress as current against total, success with the
 * file, failure, and finish.
 */
package com.dradafen.qzpay.updata;

import java.io.File;

public interface FileDownCallback
{
  void progress(long total, long current);
  
  void success(File file);
  
  void fail();
  
  void start();
  
  void onFinish();
}
