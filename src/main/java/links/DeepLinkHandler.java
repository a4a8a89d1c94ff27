package links;

/**
 * A handler that AppComponent can inject; it declares no injected members.
 */
public class DeepLinkHandler {}
