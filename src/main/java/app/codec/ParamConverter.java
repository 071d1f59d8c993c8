package app.codec;

import app.convert.BaseConverter;

/** The converter of the adapter's key=value protocol: the body's values are sent as they are. */
public final class ParamConverter extends BaseConverter {
}
