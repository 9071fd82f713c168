/*
 * Binds a data holder to a task once the subclass's accepts check approves it, keeping only the
 * last accepted one.
 */
package task.loader;

import data.DataHolder;
import task.Task;

public abstract class Loader<D, T extends DataHolder<D>> extends Task 
{
  protected T holder;
  
  protected Loader()
  {    
  }
  
  public abstract boolean accepts(DataHolder<?> data);  
  
  public boolean assign(DataHolder<?> that)
  {
    if (accepts(that))
    {
      this.holder = (T) that;
      return true;
    }
    return false;
  }

}
