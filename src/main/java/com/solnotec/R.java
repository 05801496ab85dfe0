package com.solnotec;

public final class R {}
