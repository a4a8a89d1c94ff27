/*
 * Dagger factory for JalmeZaChoiceReader with no dependencies: create() returns the one factory
 * held by SingletonHolder, while get() builds a new reader on every call.
 */
package pelvetor;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory {

  private static abstract class SingletonHolder {
    private static final ServiceFactory INSTANCE = new ServiceFactory();

    static ServiceFactory getInstance() {
      return INSTANCE;
    }
  }

  public static ServiceFactory create() {
    return SingletonHolder.getInstance();
  }

  public static JalmeZaChoiceReader newInstance() {
    return new JalmeZaChoiceReader();
  }

  @Override
  public JalmeZaChoiceReader get() {
    return newInstance();
  }
}
