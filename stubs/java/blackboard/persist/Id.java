// Stand-in for the host platform's Id class: a record's key, set once the record is stored.
package blackboard.persist;

public class Id
{
  private final String _key;

  public Id(String key)
  {
    _key = key;
  }

  public boolean isSet()
  {
    return _key != null;
  }
}
