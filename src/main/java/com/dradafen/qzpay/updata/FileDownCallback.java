package com.dradafen.qzpay.updata;

import java.io.File;

/**
 * Listener for the stages and progress of a file download.
 */
public interface FileDownCallback
{
  void progress(long paramLong1, long paramLong2);
  
  void success(File paramFile);
  
  void fail();
  
  void start();
  
  void onFinish();
}
