package com.elvomex.wehalal;

public final class R {
}
