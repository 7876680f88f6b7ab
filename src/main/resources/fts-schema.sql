CREATE TABLE FTS_Item_Changes (
    Committed BIGINT NOT NULL,
    ObjectType VARCHAR(255) NOT NULL,
    ItemUuid UUID NOT NULL
);

CREATE TABLE FTS_CfgObj_Changes (
    Number BIGINT NOT NULL,
    TypeId VARCHAR(255) NOT NULL,
    ItemId UUID
);
