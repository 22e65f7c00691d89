/*
 * Adapts the held zzfb object to the zzlk interface. Every method forwards one-to-one to a
 * differently named delegate method, and arguments and results pass through unchanged. The class
 * keeps no state beyond the delegate, so threading and null handling are whatever zzfb provides.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzfb;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.gms.measurement.internal.zzjq;
import com.google.android.gms.measurement.internal.zzlk;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzlk {

  /**
   * Receiver of every forwarded call; set once in the constructor.
   */
  public final zzfb delegate;

  public MeasurementDelegate(final zzfb delegate) {
    this.delegate = delegate;
  }

  @Override
  public void zza(String origin, String name, Bundle params) {
    delegate.zzi(origin, name, params);
  }

  @Override
  public void zzb(String origin, String name, Bundle params, long timestamp) {
    delegate.zzj(origin, name, params, timestamp);
  }

  @Override
  public Map zzd(String origin, String name, boolean flag) {
    // Interface and delegate names do not line up (zzd calls zzC here), so each pairing is fixed
    // only by this class and must be checked one by one when changing it.
    return delegate.zzC(origin, name, flag);
  }

  @Override
  public void zze(zzjp interceptor) {
    delegate.zzd(interceptor);
  }

  @Override
  public void zzf(zzjq listener) {
    delegate.zzf(listener);
  }

  @Override
  public void zzg(zzjq listener) {
    delegate.zzg(listener);
  }

  @Override
  public String zzh() {
    return delegate.zzA();
  }

  @Override
  public String zzi() {
    return delegate.zzB();
  }

  @Override
  public String zzj() {
    return delegate.zzy();
  }

  @Override
  public String zzk() {
    return delegate.zzx();
  }

  @Override
  public long zzl() {
    return delegate.zzz();
  }

  @Override
  public void zzm(String value) {
    delegate.zzu(value);
  }

  @Override
  public void zzn(String value) {
    delegate.zzv(value);
  }

  @Override
  public void zzo(Bundle bundle) {
    delegate.zzl(bundle);
  }

  @Override
  public void zzp(String origin, String name, Bundle params) {
    delegate.zzm(origin, name, params);
  }

  @Override
  public List zzq(String origin, String name) {
    return delegate.zzn(origin, name);
  }

  @Override
  public int zzr(String origin) {
    return delegate.zzF(origin);
  }

  @Override
  public Object zzx(int type) {
    // The int argument and the untyped result are passed through as they are, with no check on
    // either.
    return delegate.zzJ(type);
  }
}
