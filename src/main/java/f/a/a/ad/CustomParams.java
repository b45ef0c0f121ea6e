package f.a.a.ad;

import com.fenvenex.shadow.base.ICustomParams;

/**
 * The store's custom mediation parameters: none beyond the defaults.
 */
public class CustomParams implements ICustomParams {
}
