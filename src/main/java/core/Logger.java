package core;

import app.injection2.Logger2;

/**
 * The sink that Log forwards every message to, under the name the Application builds it by.
 */
public interface Logger extends Logger2 {
}
