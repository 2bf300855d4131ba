package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

// kotlinx's completable job, a child of parent when that is a Job.
public final class JobHandle extends JobImpl {
  public JobHandle(Object parent) {
    super(parent instanceof Job ? (Job) parent : null);
  }
}
