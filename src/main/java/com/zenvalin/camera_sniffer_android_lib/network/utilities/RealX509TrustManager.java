/*
 * Combines the platform's default X509 trust managers into one. The constructor loads them from a
 * TrustManagerFactory initialised with a null KeyStore, which selects the system trust store, and
 * addAll keeps only the X509 ones. Both check methods try each manager in turn. With mMatchAll
 * false, the first manager that accepts the chain ends the check.
 */
package com.zenvalin.camera_sniffer_android_lib.network.utilities;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class RealX509TrustManager implements X509TrustManager {
  private ArrayList<X509TrustManager> mManagers = new ArrayList<X509TrustManager>();
  /**
   * When true, every manager must accept a chain and the first rejection is thrown; when false,
   * one acceptance is enough.
   */
  private boolean mMatchAll = false;

  public RealX509TrustManager() throws KeyStoreException,
          NoSuchAlgorithmException {
      TrustManagerFactory defaultTmf = TrustManagerFactory
              .getInstance(TrustManagerFactory.getDefaultAlgorithm());
      defaultTmf.init((KeyStore) null);
      addAll(defaultTmf.getTrustManagers());
  }

  public void addAll(TrustManager[] tms) {
      for (TrustManager tm : tms) {
          if (tm instanceof X509TrustManager) {
              mManagers.add((X509TrustManager) tm);
          }
      }
  }

  public void checkClientTrusted(X509Certificate[] chain, String authType)
          throws CertificateException {
      CertificateException failure = null;
      // With mMatchAll false, a chain that every manager rejects throws the last manager's
      // exception. With an empty manager list nothing is thrown, so the chain passes.
      for (X509TrustManager tm : mManagers) {
          try {
              tm.checkClientTrusted(chain, authType);
              if (!mMatchAll) {
                  return;
              }
          } catch (CertificateException e) {
              failure = e;
              if (mMatchAll) {
                  throw failure;
              }
          }
      }
      // At least one CertificateException was thrown
      if (failure != null) {
          throw failure;
      }
  }

  public void checkServerTrusted(X509Certificate[] chain, String authType)
          throws CertificateException {
      CertificateException failure = null;
      for (X509TrustManager tm : mManagers) {
          try {
              tm.checkServerTrusted(chain, authType);
              if (!mMatchAll) {
                  return;
              }
          } catch (CertificateException e) {
              failure = e;
              if (mMatchAll) {
                  throw failure;
              }
          }
      }
      // At least one CertificateException was thrown
      if (failure != null) {
          throw failure;
      }
  }

  public X509Certificate[] getAcceptedIssuers() {
      // The HashSet merges issuers reported by several managers, so each certificate appears once
      // in the array.
      HashSet<X509Certificate> ret = new HashSet<X509Certificate>();
      for (X509TrustManager tm : mManagers) {
          for (X509Certificate cert : tm.getAcceptedIssuers()) {
              ret.add(cert);
          }
      }
      return ret.toArray(new X509Certificate[ret.size()]);
  }
}
