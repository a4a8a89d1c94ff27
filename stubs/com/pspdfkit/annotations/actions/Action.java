// Stand-in for the PDF SDK's document action (no registry serves the SDK): what a link or outline entry does.
package com.pspdfkit.annotations.actions;

public abstract class Action {
}
