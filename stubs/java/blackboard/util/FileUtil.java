// Stand-in for the host platform's FileUtil: rewrites an uploaded HTML file without its script.
package blackboard.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil
{
  public static void xssFilterFile(File file, String contentType) throws IOException
  {
    if ("text/html".equals(contentType))
    {
      String html = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
      Files.write(file.toPath(), XSSUtil.filter(html, true).getBytes(StandardCharsets.UTF_8));
    }
  }
}
