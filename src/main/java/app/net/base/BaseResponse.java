/*
 * Abstract base for response types that adds nothing to BaseModel.
 */
package app.net.base;

public abstract class BaseResponse extends base.BaseModel {}
