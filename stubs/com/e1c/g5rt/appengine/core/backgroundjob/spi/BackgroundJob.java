// Stand-in for the platform's background-job SPI: the host runs the job whose term names a scheduled job id.
package com.e1c.g5rt.appengine.core.backgroundjob.spi;

import com.e1c.g5rt.utils.common.Term;

public interface BackgroundJob {
    Object execute(Object[] arguments);

    Term getTerm();
}
