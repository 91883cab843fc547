/*
 * Passes aid lookups straight through to an AidSource. The shared instance from getInstance wraps
 * AidSourceImpl's shared instance, and the public constructor accepts any other non-null source.
 */
package exam.aid.repository;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import exam.aid.source.AidSource;
import exam.aid.source.AidSourceImpl;

public class AidRepository {

  private static AidRepository instance;

  public static AidRepository getInstance() {
    if(instance == null) {
      instance = new AidRepository(AidSourceImpl.getInstance());
    }
    return instance;
  }

  public AidRepository(AidSource source){
    // Guava's checkNotNull throws NullPointerException on a null source, so fetchAid never meets
    // one.
    Preconditions.checkNotNull(source);
    this.source = source;
  }

  private final AidSource source;

  public Task<String> fetchAid(String aid) {
    return source.fetchAid(aid);
  }
}
