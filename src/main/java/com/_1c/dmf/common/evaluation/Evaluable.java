package com._1c.dmf.common.evaluation;

/**
 * Base class of definitions that can be evaluated.
 */
public abstract class Evaluable
{
}
