/*
 * Input filter whose rule is picked by mode. Modes 0 and 1 check each inserted char against a
 * fixed set of ranges and reject the whole insertion on the first failure; mode 2 and any other
 * value match the whole inserted text against one pattern. Rejecting returns an empty string, so
 * nothing from that edit is inserted; accepting returns source unchanged.
 */
package app.settings;

import android.text.InputFilter;
import android.text.Spanned;

public final class InputCharFilter implements InputFilter
{
	public final int mode;

	public InputCharFilter(int mode)
	{
		this.mode = mode;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		CharSequence returnSource = source;
		int i = 0;

		switch (mode)
		{
			case 0:
				boolean result = false;
				// Any surrogate char rejects the insertion, so characters outside the Basic
				// Multilingual Plane, such as most emoji, can never be typed in modes 0 and 1.
				while (i < source.toString().length())
				{
					// サロゲートペアの最初
					if (Character.isHighSurrogate(source.toString().charAt((i))))
					{
						result = false;
						returnSource = "";
						break;
						// サロゲートペアの次
					}
					else if (Character.isLowSurrogate((source.toString().charAt(i))))
					{
						result = false;
						returnSource = "";
						break;
					}
					else
					{

						String checkStr = String.valueOf(source.toString().charAt(i));
						if ((checkStr.matches("^[ -~]+$"))
							|| (checkStr.matches("^[\u00a1-\u00ac]+$")) || (checkStr.matches("^[\u00ae-\u00af]+$"))
							|| (checkStr.matches("^[\u00b0-\u00ff]+$")) || (checkStr.matches("^[\u0100-\udfff]+$"))
							|| (checkStr.matches("^[\uf900-\uffef]+$")))
						{
							result = true;
						}
						else
						{
							result = false;
							returnSource = "";
							break;
						}
						i++;
					}
				}

				// An empty source never sets result, but returnSource already holds source, so it
				// is accepted.
				if (result)
				{
					returnSource = source;
				}
				break;

			case 1:
				// Same checks as mode 0 without the final result step; the outcome is the same
				// because returnSource starts as source.
				while (i < source.toString().length())
				{
					// サロゲートペアの最初
					if (Character.isHighSurrogate(source.toString().charAt((i))))
					{
						result = false;
						returnSource = "";
						break;
						// サロゲートペアの次
					}
					else if (Character.isLowSurrogate((source.toString().charAt(i))))
					{
						result = false;
						returnSource = "";
						break;
					}
					else
					{

						String checkStr = String.valueOf(source.toString().charAt(i));
						if ((checkStr.matches("^[ -~]+$"))
							|| (checkStr.matches("^[\u00a1-\u00ac]+$")) || (checkStr.matches("^[\u00ae-\u00af]+$"))
							|| (checkStr.matches("^[\u00b0-\u00ff]+$")) || (checkStr.matches("^[\u0100-\udfff]+$"))
							|| (checkStr.matches("^[\uf900-\uffef]+$")))
						{
							result = true;
						}
						else
						{
							result = false;
							returnSource = "";
							break;
						}
						i++;
					}
				}
				break;

			case 2:
			default:
				if (source.toString().matches("^[0-9a-zA-Z@¥.¥_¥¥-]+$"))
				{
					returnSource = source;
				}
				else
				{
					returnSource = "";
				}
				break;
		}

		return returnSource;
	}
}
