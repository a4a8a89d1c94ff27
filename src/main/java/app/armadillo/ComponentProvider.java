package app.armadillo;

/**
 * ManagerFactory.create takes the same component type as a parameter.
 */
public interface ComponentProvider {
   J6.b_2 getComponent();
}
