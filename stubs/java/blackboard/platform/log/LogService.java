// Stand-in for the host platform's LogService: writes to the server log.
package blackboard.platform.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogService
{
  private static final Logger LOG = Logger.getLogger(LogService.class.getName());

  public void logError(String message, Throwable error)
  {
    LOG.log(Level.SEVERE, message, error);
  }
}
